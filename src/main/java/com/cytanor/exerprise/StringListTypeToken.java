package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Subclassing records ArrayList<String> in the generic superclass, where reflection can read it
 * despite erasure.
 */
class StringListTypeToken extends p7.a_2<ArrayList<String>> {
}
