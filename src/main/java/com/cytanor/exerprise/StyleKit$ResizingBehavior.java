/*
 * Four ways of sizing a drawing into a target area: fit, fill, stretch, or center.
 */
package com.cytanor.exerprise;

public enum StyleKit$ResizingBehavior {
  AspectFit,
  AspectFill,
  Stretch,
  Center,

}
