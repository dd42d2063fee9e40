package au.com.calvelix.travel.application.presentation.cpc.registration.login

import app.validation.Validator

/** Shows a card field's validation error on its input layout. */
interface InputErrorHost : Validator.ErrorListener
