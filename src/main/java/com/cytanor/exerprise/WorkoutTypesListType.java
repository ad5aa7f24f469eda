package com.cytanor.exerprise;


import java.util.ArrayList;

/**
 * Subclassing with a concrete argument keeps ArrayList<WorkoutType> available at runtime through
 * the generic superclass, which erasure would otherwise lose.
 */
class WorkoutTypesListType extends p7.a_2<ArrayList<WorkoutType>> {
}
