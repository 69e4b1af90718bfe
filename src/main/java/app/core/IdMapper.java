/*
 * Maps objects to ids and indexes. insertIfAbsent treats an id of -1 as absent and inserts the
 * object.
 */
package app.core;

import java.util.List;

public abstract class IdMapper {
  public abstract List convertList(List list);

  public abstract int getIndex(Object obj);

  public abstract long getId(Object obj);

  public void insertIfAbsent(Object obj) {
    if (getId(obj) == -1) {
      insert(obj);
    }
  }

  public abstract int insert(Object obj);
}
