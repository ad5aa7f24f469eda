/*
 * Immutable pair of a ConversionsAPISection and a ConversionsAPIUserAndAppDataField whose equality
 * and hash both cover the two members.
 */
package com.facebook.appevents.cloudbridge;

public final class SectionFieldMapping {
    public final ConversionsAPISection section;
    public final ConversionsAPIUserAndAppDataField field;

    public SectionFieldMapping(
            ConversionsAPISection section,
            ConversionsAPIUserAndAppDataField field) {
        this.section = section;
        this.field = field;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionFieldMapping)) {
            return false;
        }
        SectionFieldMapping that = (SectionFieldMapping) other;
        // Members are compared by identity with ==, not equals().
        if (this.section != that.section) {
            return false;
        }
        return this.field == that.field;
    }

    @Override
    public int hashCode() {
        // The null allowance is the reverse of SectionCustomEventFieldMapping: a null field hashes
        // as 0, while a null section makes hashCode throw.
        int result = section.hashCode();
        result = 31 * result + (field == null ? 0 : field.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SectionFieldMapping(section=" + section + ", field=" + field + ')';
    }
}
