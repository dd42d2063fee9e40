package app.sections

/**
 * The kind of section a SectionJson holds; SectionJson only keeps it next to its JSON.
 */
interface SectionType
