package com.cytanor.exerprise;

import java.util.ArrayList;

import reflect.TypeReference;

/**
 * Subclassing records ArrayList<String> in the generic superclass, where reflection can read it
 * despite erasure.
 */
class StringListTypeToken extends TypeReference<ArrayList<String>> {
}
