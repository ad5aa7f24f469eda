package com.cytanor.exerprise;

import java.util.ArrayList;

import typing.TypeCapture;

/**
 * A subclass keeps the full nested generic type, which a plain class literal would lose to
 * erasure.
 */
class StretchingValuesListType extends TypeCapture<ArrayList<ArrayList<SummaryExerciseStretchingVals>>> {

}
