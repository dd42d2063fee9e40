package app.callbacks.lorvario;

import au.com.calvelix.travel.application.domain.models.PassengerType;

public final class PassengerTypeMappings {

  /**
   * Indexed by ordinal: SENIOR gives 1, CONCESSION gives 2, every other type gives 0.
   */
  public static final int[] $EnumSwitchMapping$0;
  static {
    int[] iArr = new int[PassengerType.values().length];
    // NoSuchFieldError is swallowed, so a constant that does not exist leaves its slot at 0.
    try {
      iArr[PassengerType.SENIOR.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[PassengerType.CONCESSION.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    $EnumSwitchMapping$0 = iArr;
  }
}
