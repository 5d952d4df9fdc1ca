package me.minelix.spawnergui.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class ArrayUtils {

  /**
   * Returns a new list holding action applied to each element in order; the input list is left as
   * is.
   */
  public static <T> List<T> forEachOf(List<T> e, Function<T, T> action) {
    List<T> ne = new ArrayList<>();
    e.forEach(a -> ne.add(action.apply(a)));
    return ne;
  }
}
