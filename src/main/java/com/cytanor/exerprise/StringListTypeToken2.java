package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Empty class; its only content is the type argument ArrayList<String> kept in its generic
 * superclass signature.
 */
class StringListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
