/*
 * Immutable pair of a ConversionsAPISection and a ConversionsAPICustomEventField; it can serve as
 * a value key because equals and hashCode both depend on the two members.
 */
package com.facebook.appevents.cloudbridge;

public final class SectionCustomEventFieldMapping {
    public final ConversionsAPISection section;
    public final ConversionsAPICustomEventField field;

    public SectionCustomEventFieldMapping(
            ConversionsAPISection section, ConversionsAPICustomEventField field) {
        this.section = section;
        this.field = field;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionCustomEventFieldMapping)) {
            return false;
        }
        SectionCustomEventFieldMapping that = (SectionCustomEventFieldMapping) other;
        // Both members are compared with ==, by identity rather than equals().
        if (this.section != that.section) {
            return false;
        }
        return this.field == that.field;
    }

    @Override
    public int hashCode() {
        // A null section hashes as 0, but field is hashed directly, so hashCode throws if field is
        // null.
        int result = section == null ? 0 : section.hashCode();
        result = 31 * result + field.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SectionCustomEventFieldMapping(section=" + section + ", field=" + field + ')';
    }
}
