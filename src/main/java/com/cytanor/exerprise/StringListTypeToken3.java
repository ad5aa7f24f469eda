package com.cytanor.exerprise;

import java.util.ArrayList;


/**
 * Subclassing records ArrayList<String> as the superclass type argument, which survives erasure.
 */
class StringListTypeToken3 extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
