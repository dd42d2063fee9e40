/*
 * Holds a lookup table indexed by each QuestionType's ordinal, so callers can turn an enum value
 * into a fixed integer before switching on it.
 */
package app.survey.render;

import app.survey.model.QuestionType;

// Maps each question type to its case number in a switch over question types.
public final class QuestionTypeMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized by the enum's current constant count, so any constant not assigned
        // below reads as 0, a value no listed type uses.
        int[] mapping = new int[QuestionType.values().length];
        mapping[QuestionType.CHECKBOX.ordinal()] = 1;
        mapping[QuestionType.MOOD.ordinal()] = 2;
        mapping[QuestionType.PARAGRAPH.ordinal()] = 3;
        mapping[QuestionType.PARAGRAPH_WITH_TITLE.ordinal()] = 4;
        mapping[QuestionType.TEXT.ordinal()] = 5;
        mapping[QuestionType.TEXT_AREA.ordinal()] = 6;
        mapping[QuestionType.CHOICE.ordinal()] = 7;
        mapping[QuestionType.EMAIL.ordinal()] = 8;
        mapping[QuestionType.RADIO.ordinal()] = 9;
        mapping[QuestionType.NPS.ordinal()] = 10;
        mapping[QuestionType.RATING.ordinal()] = 11;
        mapping[QuestionType.STAR.ordinal()] = 12;
        mapping[QuestionType.HEADER.ordinal()] = 13;
        mapping[QuestionType.SCREENSHOT.ordinal()] = 14;
        $EnumSwitchMapping$0 = mapping;
    }
}
