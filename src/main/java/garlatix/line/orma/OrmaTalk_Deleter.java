/*
 * Builds DELETE statements for OrmaTalk over a reactive connection. The delete is limited by
 * conditions on room, user and id, added through the base class's where, in and whereBetween. The
 * room method appends a nested OrmaRoom condition, so talks can be deleted by the columns of their
 * room.
 */
package garlatix.line.orma;

import com.github.gfx.android.orma.function.Function1;
import com.github.gfx.android.orma.rx.RxDeleter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

import java.util.Arrays;
import java.util.Collection;

/**
 * An auto-generated deleter class for OrmaTalk.
 */
public class OrmaTalk_Deleter extends RxDeleter<OrmaTalk, OrmaTalk_Deleter> {
  /**
   * Gives the column definitions that the delete conditions refer to.
   */
  final OrmaTalk_Schema schema;

  public OrmaTalk_Deleter(RxOrmaConnection conn, OrmaTalk_Schema schema) {
    super(conn);
    this.schema = schema;
  }

  /**
   * Copies the base state and reuses the other deleter's schema; clone goes through here.
   */
  public OrmaTalk_Deleter(OrmaTalk_Deleter other) {
    super(other);
    this.schema = other.getSchema();
  }

  public OrmaTalk_Deleter(OrmaTalk_Relation relation) {
    super(relation);
    this.schema = relation.getSchema();
  }

  @Override
  public OrmaTalk_Deleter clone() {
    return new OrmaTalk_Deleter(this);
  }

  @Override
  public OrmaTalk_Schema getSchema() {
    return schema;
  }

  /**
   * Reads v.id, so the room must be non-null. Talks are matched by the room id stored with them.
   */
  public OrmaTalk_Deleter roomEq( OrmaRoom v) {
    return this.where(schema.room, "=", v.id);
  }

  public OrmaTalk_Deleter roomEq( int v) {
    return this.where(schema.room, "=", v);
  }

  /**
   * f receives a new OrmaRoom condition bound to this connection and may add conditions; appendTo
   * then attaches it to this deleter.
   */
  public OrmaTalk_Deleter room(
          Function1<OrmaRoom_AssociationCondition, OrmaRoom_AssociationCondition> f) {
    return (OrmaTalk_Deleter) f
            .apply(new OrmaRoom_AssociationCondition(getConnection(), schema.room.associationSchema))
            .appendTo(this);
  }

  public OrmaTalk_Deleter userEq( String v) {
    return this.where(schema.user, "=", v);
  }

  public OrmaTalk_Deleter userNotEq( String v) {
    return this.where(schema.user, "<>", v);
  }

  /**
   * IN form; the NOT IN form passes true for the same column.
   */
  public OrmaTalk_Deleter userIn( Collection<String> v) {
    return this.in(false, schema.user, v);
  }

  public final OrmaTalk_Deleter userIn( String... v) {
    return this.userIn(Arrays.asList(v));
  }

  public OrmaTalk_Deleter userNotIn( Collection<String> v) {
    return this.in(true, schema.user, v);
  }

  public final OrmaTalk_Deleter userNotIn( String... v) {
    return this.userNotIn(Arrays.asList(v));
  }

  /**
   * GLOB matches case-sensitively with * and ? wildcards.
   */
  public OrmaTalk_Deleter userGlob( String v) {
    return this.where(schema.user, "GLOB", v);
  }

  public OrmaTalk_Deleter userNotGlob( String v) {
    return this.where(schema.user, "NOT GLOB", v);
  }

  /**
   * LIKE treats % as any run of characters and _ as one character.
   */
  public OrmaTalk_Deleter userLike( String v) {
    return this.where(schema.user, "LIKE", v);
  }

  public OrmaTalk_Deleter userNotLike( String v) {
    return this.where(schema.user, "NOT LIKE", v);
  }

  /**
   * Orders user names as text, so for example B sorts before a under SQLite's default binary
   * collation.
   */
  public OrmaTalk_Deleter userLt( String v) {
    return this.where(schema.user, "<", v);
  }

  public OrmaTalk_Deleter userLe( String v) {
    return this.where(schema.user, "<=", v);
  }

  public OrmaTalk_Deleter userGt( String v) {
    return this.where(schema.user, ">", v);
  }

  public OrmaTalk_Deleter userGe( String v) {
    return this.where(schema.user, ">=", v);
  }

  public OrmaTalk_Deleter idEq( long v) {
    return this.where(schema.id, "=", v);
  }

  public OrmaTalk_Deleter idNotEq( long v) {
    return this.where(schema.id, "<>", v);
  }

  /**
   * Takes Long values to match the long id column.
   */
  public OrmaTalk_Deleter idIn( Collection<Long> v) {
    return this.in(false, schema.id, v);
  }

  public final OrmaTalk_Deleter idIn( Long... v) {
    return this.idIn(Arrays.asList(v));
  }

  public OrmaTalk_Deleter idNotIn( Collection<Long> v) {
    return this.in(true, schema.id, v);
  }

  public final OrmaTalk_Deleter idNotIn( Long... v) {
    return this.idNotIn(Arrays.asList(v));
  }

  public OrmaTalk_Deleter idLt( long v) {
    return this.where(schema.id, "<", v);
  }

  public OrmaTalk_Deleter idLe( long v) {
    return this.where(schema.id, "<=", v);
  }

  public OrmaTalk_Deleter idGt( long v) {
    return this.where(schema.id, ">", v);
  }

  public OrmaTalk_Deleter idGe( long v) {
    return this.where(schema.id, ">=", v);
  }

  /**
   * Limits the delete to ids in the given range, with start and end passed unchanged to
   * whereBetween.
   */
  public OrmaTalk_Deleter idBetween( long start,  long end) {
    return this.whereBetween(schema.id, start, end);
  }

}
