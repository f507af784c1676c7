/*
 * Builds UPDATE statements for OrmaRoom over a reactive connection. Setter methods put new column
 * values into the base class's contents map, keyed by backquoted column names. The id methods add
 * WHERE conditions that limit which rows change. id has no setter here, so these methods never
 * change the primary key.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.rx.RxOrmaConnection;
import com.github.gfx.android.orma.rx.RxUpdater;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * An auto-generated updater class for OrmaRoom.
 */
public class OrmaRoom_Updater extends RxUpdater<OrmaRoom, OrmaRoom_Updater> {
  /**
   * Column definitions used when building the WHERE conditions.
   */
  final OrmaRoom_Schema schema;

  public OrmaRoom_Updater(RxOrmaConnection conn, OrmaRoom_Schema schema) {
    super(conn);
    this.schema = schema;
  }

  /**
   * Copies the base state and shares the other updater's schema; clone uses this.
   */
  public OrmaRoom_Updater(OrmaRoom_Updater other) {
    super(other);
    this.schema = other.getSchema();
  }

  public OrmaRoom_Updater(OrmaRoom_Relation relation) {
    super(relation);
    this.schema = relation.getSchema();
  }

  @Override
  public OrmaRoom_Updater clone() {
    return new OrmaRoom_Updater(this);
  }

  @Override
  public OrmaRoom_Schema getSchema() {
    return schema;
  }

  public OrmaRoom_Updater name( String v) {
    // Keys carry backquotes, so each key is already an escaped column name.
    contents.put("`name`", v);
    return this;
  }

  public OrmaRoom_Updater userName( String v) {
    contents.put("`userName`", v);
    return this;
  }

  public OrmaRoom_Updater savedAt( Date v) {
    // The Date is serialized first, so the stored value matches the INTEGER column and the values
    // written at insert.
    contents.put("`savedAt`", BuiltInSerializers.serializeDate(v));
    return this;
  }

  /**
   * The id conditions below decide which rows the collected contents are written to.
   */
  public OrmaRoom_Updater idEq( int id) {
    return this.where(schema.id, "=", id);
  }

  public OrmaRoom_Updater idNotEq( int id) {
    return this.where(schema.id, "<>", id);
  }

  public OrmaRoom_Updater idIn( Collection<Integer> ids) {
    // Passes false for IN; idNotIn passes true for NOT IN.
    return this.in(false, schema.id, ids);
  }

  public final OrmaRoom_Updater idIn( Integer ...ids) {
    return this.idIn(Arrays.asList(ids));
  }

  public OrmaRoom_Updater idNotIn( Collection<Integer> ids) {
    return this.in(true, schema.id, ids);
  }

  public final OrmaRoom_Updater idNotIn( Integer ...ids) {
    return this.idNotIn(Arrays.asList(ids));
  }

  public OrmaRoom_Updater idLt( int id) {
    return this.where(schema.id, "<", id);
  }

  public OrmaRoom_Updater idLe( int id) {
    return this.where(schema.id, "<=", id);
  }

  public OrmaRoom_Updater idGt( int id) {
    return this.where(schema.id, ">", id);
  }

  public OrmaRoom_Updater idGe( int id) {
    return this.where(schema.id, ">=", id);
  }

  /**
   * Both bounds go straight to whereBetween on the id column.
   */
  public OrmaRoom_Updater idBetween( int start,  int end) {
    return this.whereBetween(schema.id, start, end);
  }

}
