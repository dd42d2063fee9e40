/*
 * Contract for picker values: conversion to and from a number-picker index, plus a display string
 * built from Resources.
 */
package app.galretor.timepicker;

import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public interface PickerItem {
    int toNumberPickerIndex();

    @NotNull
    PickerItem toPickerItem(int index);

    @NotNull
    String copy(@NotNull Resources resources);
}
