package com.cytanor.exerprise;

import reflect.GenericType;

import java.util.ArrayList;

/**
 * Subclassing with a concrete argument keeps ArrayList<WorkoutType> available at runtime through
 * the generic superclass, which erasure would otherwise lose.
 */
class WorkoutTypesListType extends GenericType<ArrayList<WorkoutType>> {
}
