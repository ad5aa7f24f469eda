package com.cytanor.exerprise;

import java.util.ArrayList;

import typeinfo.TypeHolder;

/**
 * Subclassing keeps the generic type ArrayList<ArrayList<String>> available at runtime, which a
 * plain class literal cannot express.
 */
class NestedStringListTypeToken2 extends TypeHolder<ArrayList<ArrayList<String>>> {
}
