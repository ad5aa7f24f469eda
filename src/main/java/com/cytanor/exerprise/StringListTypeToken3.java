package com.cytanor.exerprise;

import java.util.ArrayList;

import reflection.GenericTypeToken;

/**
 * Subclassing records ArrayList<String> as the superclass type argument, which survives erasure.
 */
class StringListTypeToken3 extends GenericTypeToken<ArrayList<String>> {
}
