package com.cytanor.exerprise;

import java.util.ArrayList;

import reflection.GenericTypeToken;

/**
 * Subclassing records ArrayList<ArrayList<Integer>> as the superclass type argument, which
 * survives erasure.
 */
class IntGridTypeToken extends GenericTypeToken<ArrayList<ArrayList<Integer>>> {
}
