/**
 * Marks method parameters across this package as non-null by default, for tools that read
 * javax.annotation nullness annotations.
 */
@ParametersAreNonnullByDefault
package au.com.calvelix.travel.application.data.api.reponses;

import javax.annotation.ParametersAreNonnullByDefault;
