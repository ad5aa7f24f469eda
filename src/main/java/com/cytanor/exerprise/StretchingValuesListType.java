/*
 * Supplies Gson with the full generic type of a list of lists of stretching values.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;


class StretchingValuesListType extends com.google.gson.reflect.TypeToken<ArrayList<ArrayList<SummaryExerciseStretchingVals>>> {

}
