/*
 * Applies a function to each element of a list and collects the results, in the same order, into a
 * new ArrayList.
 */
package me.minelix.spawnergui.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class ArrayUtils {

  public static <T> List<T> forEachOf(List<T> list, Function<T, T> action) {
    List<T> result = new ArrayList<>();
    list.forEach(element -> result.add(action.apply(element)));
    return result;
  }
}
