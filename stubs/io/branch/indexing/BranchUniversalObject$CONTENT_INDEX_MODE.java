// Stand-in for the Branch SDK's BranchUniversalObject.CONTENT_INDEX_MODE, under the binary name the
// callers import.
package io.branch.indexing;

public enum BranchUniversalObject$CONTENT_INDEX_MODE {
    PUBLIC
}
