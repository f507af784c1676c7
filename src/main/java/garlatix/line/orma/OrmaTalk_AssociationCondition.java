/*
 * Builds conditions on OrmaTalk columns for use inside an association condition. Each method adds
 * a comparison on room, user or id through the base class's where, in or whereBetween. room takes
 * a function that builds a nested condition on OrmaRoom and appends it to this one, so rooms can
 * be filtered by their own columns.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.AssociationCondition;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.function.Function1;

import java.util.Arrays;
import java.util.Collection;

/**
 * An auto-generated association-condition class for OrmaTalk.
 */
public class OrmaTalk_AssociationCondition extends AssociationCondition<OrmaTalk, OrmaTalk_AssociationCondition> {
  /**
   * Holds the OrmaTalk column definitions, including the room association and its
   * associationSchema.
   */
  final OrmaTalk_Schema schema;

  public OrmaTalk_AssociationCondition(OrmaConnection conn, OrmaTalk_Schema schema) {
    super(conn);
    this.schema = schema;
  }

  public OrmaTalk_AssociationCondition(OrmaTalk_AssociationCondition other) {
    super(other);
    this.schema = other.getSchema();
  }

  public OrmaTalk_AssociationCondition(OrmaTalk_Relation relation) {
    super(relation);
    this.schema = relation.getSchema();
  }

  @Override
  public OrmaTalk_AssociationCondition clone() {
    return new OrmaTalk_AssociationCondition(this);
  }

  @Override
  public OrmaTalk_Schema getSchema() {
    return schema;
  }

  /**
   * Compares the stored room reference with v.id, so a null v throws NullPointerException.
   */
  public OrmaTalk_AssociationCondition roomEq( OrmaRoom v) {
    return this.where(schema.room, "=", v.id);
  }

  /**
   * Takes the room id directly, for when no OrmaRoom object is at hand.
   */
  public OrmaTalk_AssociationCondition roomEq( int v) {
    return this.where(schema.room, "=", v);
  }

  /**
   * Builds a fresh OrmaRoom condition on this connection and the room column's associationSchema,
   * lets f add to it, then appends it to this condition. The cast works because appendTo returns
   * the condition it was given.
   */
  public OrmaTalk_AssociationCondition room(
          Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> f) {
    return (OrmaTalk_AssociationCondition) f
            .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
            .appendTo(this);
  }

  public OrmaTalk_AssociationCondition userEq( String v) {
    return this.where(schema.user, "=", v);
  }

  public OrmaTalk_AssociationCondition userNotEq( String v) {
    return this.where(schema.user, "<>", v);
  }

  /**
   * false gives IN and true gives NOT IN; the varargs overloads send their lists here.
   */
  public OrmaTalk_AssociationCondition userIn( Collection<String> v) {
    return this.in(false, schema.user, v);
  }

  public final OrmaTalk_AssociationCondition userIn( String... v) {
    return this.userIn(Arrays.asList(v));
  }

  public OrmaTalk_AssociationCondition userNotIn( Collection<String> v) {
    return this.in(true, schema.user, v);
  }

  public final OrmaTalk_AssociationCondition userNotIn( String... v) {
    return this.userNotIn(Arrays.asList(v));
  }

  /**
   * GLOB uses SQLite's * and ? wildcards and is case-sensitive.
   */
  public OrmaTalk_AssociationCondition userGlob( String v) {
    return this.where(schema.user, "GLOB", v);
  }

  public OrmaTalk_AssociationCondition userNotGlob( String v) {
    return this.where(schema.user, "NOT GLOB", v);
  }

  /**
   * LIKE uses % and _ wildcards; in SQLite it ignores ASCII case by default.
   */
  public OrmaTalk_AssociationCondition userLike( String v) {
    return this.where(schema.user, "LIKE", v);
  }

  public OrmaTalk_AssociationCondition userNotLike( String v) {
    return this.where(schema.user, "NOT LIKE", v);
  }

  /**
   * These compare text by SQLite collation order, not by number.
   */
  public OrmaTalk_AssociationCondition userLt( String v) {
    return this.where(schema.user, "<", v);
  }

  public OrmaTalk_AssociationCondition userLe( String v) {
    return this.where(schema.user, "<=", v);
  }

  public OrmaTalk_AssociationCondition userGt( String v) {
    return this.where(schema.user, ">", v);
  }

  public OrmaTalk_AssociationCondition userGe( String v) {
    return this.where(schema.user, ">=", v);
  }

  /**
   * Talk ids are long, unlike the int ids of OrmaRoom.
   */
  public OrmaTalk_AssociationCondition idEq( long v) {
    return this.where(schema.id, "=", v);
  }

  public OrmaTalk_AssociationCondition idNotEq( long v) {
    return this.where(schema.id, "<>", v);
  }

  public OrmaTalk_AssociationCondition idIn( Collection<Long> v) {
    return this.in(false, schema.id, v);
  }

  public final OrmaTalk_AssociationCondition idIn( Long... v) {
    return this.idIn(Arrays.asList(v));
  }

  public OrmaTalk_AssociationCondition idNotIn( Collection<Long> v) {
    return this.in(true, schema.id, v);
  }

  public final OrmaTalk_AssociationCondition idNotIn( Long... v) {
    return this.idNotIn(Arrays.asList(v));
  }

  public OrmaTalk_AssociationCondition idLt( long v) {
    return this.where(schema.id, "<", v);
  }

  public OrmaTalk_AssociationCondition idLe( long v) {
    return this.where(schema.id, "<=", v);
  }

  public OrmaTalk_AssociationCondition idGt( long v) {
    return this.where(schema.id, ">", v);
  }

  public OrmaTalk_AssociationCondition idGe( long v) {
    return this.where(schema.id, ">=", v);
  }

  /**
   * Both ends are passed to whereBetween as given.
   */
  public OrmaTalk_AssociationCondition idBetween( long start,  long end) {
    return this.whereBetween(schema.id, start, end);
  }

}
