/*
 * Gson type token that keeps the generic type ArrayList<WorkoutType> for deserialization.
 */
package com.cytanor.exerprise;

import java.util.ArrayList;

@SuppressWarnings({"JdkObsolete", "unused"})
class WorkoutTypeListToken2 extends com.google.gson.reflect.TypeToken<ArrayList<WorkoutType>> {}
