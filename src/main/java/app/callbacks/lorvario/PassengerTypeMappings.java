/*
 * Maps EntitlementType ordinals to switch case numbers: SENIOR to 1, CONCESSION to 2, every other
 * constant to 0.
 */
package app.callbacks.lorvario;

import au.com.calvelix.travel.application.domain.models.EntitlementType;

public final class PassengerTypeMappings {

  public static final int[] $EnumSwitchMapping$0;
  static {
    int[] iArr = new int[EntitlementType.values().length];
    // NoSuchFieldError is swallowed so a missing constant leaves its slot at 0 rather than failing
    // class initialisation.
    try {
      iArr[EntitlementType.SENIOR.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[EntitlementType.CONCESSION.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    $EnumSwitchMapping$0 = iArr;
  }
}
