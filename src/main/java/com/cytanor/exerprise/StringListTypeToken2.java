package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Empty class; its only content is the type argument ArrayList<String> kept in its generic
 * superclass signature.
 */
class StringListTypeToken2 extends p7.a_2<ArrayList<String>> {
}
