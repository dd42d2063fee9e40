/**
 * Makes every parameter in this package's types non-null by default, for JSR-305 aware tools.
 */
@ParametersAreNonnullByDefault
package au.com.calvelix.travel.application.data.api.requests;

import javax.annotation.ParametersAreNonnullByDefault;
