package app.cpc.tasks

import auth.di.SignUpFlowStep

/** Receives the next sign-up step once a sign-up confirmation succeeds. */
typealias ResultHandler = (SignUpFlowStep) -> Unit
