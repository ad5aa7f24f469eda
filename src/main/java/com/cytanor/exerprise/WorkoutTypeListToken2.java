package com.cytanor.exerprise;

import java.util.ArrayList;

/**
 * Empty subclass keeps ArrayList<WorkoutType> readable through reflection at runtime.
 */
@SuppressWarnings({"JdkObsolete", "unused"})
class WorkoutTypeListToken2 extends p7.a_2<ArrayList<WorkoutType>> {}
