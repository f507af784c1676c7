/*
 * Builds chained SELECT conditions on OrmaRoom over a reactive connection. It filters on the
 * integer id and orders by savedAt, using the column definitions held in OrmaRoom_Schema. Copies
 * keep the same schema, so clones and selectors made from a relation qualify columns the same way.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxSelector;

import java.util.Arrays;
import java.util.Collection;

/**
 * An auto-generated selector class for OrmaRoom.
 */
public class OrmaRoom_Selector extends RxSelector<OrmaRoom, OrmaRoom_Selector> {
  /**
   * Supplies the column definitions used to build every condition, so any alias it carries appears
   * in the SQL.
   */
  final OrmaRoom_Schema schema;

  public OrmaRoom_Selector(RxOrmaConnection conn, OrmaRoom_Schema schema) {
    super(conn);
    this.schema = schema;
  }

  /**
   * Copies the conditions held by the base class and reuses the other selector's schema; clone
   * relies on this.
   */
  public OrmaRoom_Selector(OrmaRoom_Selector other) {
    super(other);
    this.schema = other.getSchema();
  }

  public OrmaRoom_Selector(OrmaRoom_Relation relation) {
    super(relation);
    this.schema = relation.getSchema();
  }

  @Override
  public OrmaRoom_Selector clone() {
    return new OrmaRoom_Selector(this);
  }

  @Override
  public OrmaRoom_Schema getSchema() {
    return schema;
  }

  public OrmaRoom_Selector idEq( int id) {
    return this.where(schema.id, "=", id);
  }

  public OrmaRoom_Selector idNotEq( int id) {
    return this.where(schema.id, "<>", id);
  }

  /**
   * The false flag gives IN; idNotIn passes true for NOT IN.
   */
  public OrmaRoom_Selector idIn( Collection<Integer> ids) {
    return this.in(false, schema.id, ids);
  }

  /**
   * The varargs form wraps the array in a list and hands it to the Collection overload.
   */
  public final OrmaRoom_Selector idIn( Integer ...ids) {
    return this.idIn(Arrays.asList(ids));
  }

  public OrmaRoom_Selector idNotIn( Collection<Integer> ids) {
    return this.in(true, schema.id, ids);
  }

  public final OrmaRoom_Selector idNotIn( Integer ...ids) {
    return this.idNotIn(Arrays.asList(ids));
  }

  public OrmaRoom_Selector idLt( int id) {
    return this.where(schema.id, "<", id);
  }

  public OrmaRoom_Selector idLe( int id) {
    return this.where(schema.id, "<=", id);
  }

  public OrmaRoom_Selector idGt( int id) {
    return this.where(schema.id, ">", id);
  }

  public OrmaRoom_Selector idGe( int id) {
    return this.where(schema.id, ">=", id);
  }

  /**
   * Passes both bounds to whereBetween; start and end are ints, like the id column.
   */
  public OrmaRoom_Selector idBetween( int start,  int end) {
    return this.whereBetween(schema.id, start, end);
  }

  /**
   * Sorts on savedAt, which is stored as a number from serializeDate and is backed by the savedAt
   * index.
   */
  public OrmaRoom_Selector orderBySavedAtAsc() {
    return this.orderBy(schema.savedAt.orderInAscending());
  }

  public OrmaRoom_Selector orderBySavedAtDesc() {
    return this.orderBy(schema.savedAt.orderInDescending());
  }

}
