/*
 * Gives typed access to a database of three model tables over one RxOrmaConnection. A Builder
 * fills the library defaults, pairs them with SCHEMAS and wraps the resulting connection, and
 * every relation, selector, updater, deleter and inserter made afterwards shares that connection
 * and the matching schema singleton. Each model gets the same set of helpers, and the synchronous
 * insert helpers all pass through one three-argument prepare method. Transactions run either at
 * once on the caller's thread or lazily as Completables that start only on subscription.
 */
package garlatix.line.orma;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.github.gfx.android.orma.DatabaseHandle;
import com.github.gfx.android.orma.ModelFactory;
import com.github.gfx.android.orma.OrmaDatabaseBuilderBase;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.rx.RxInserter;
import com.github.gfx.android.orma.rx.RxOrmaConnection;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class OrmaDatabase implements DatabaseHandle {

    /**
     * The one connection behind every query object this class creates; it is set once in the
     * constructor and never replaced.
     */
    private final RxOrmaConnection connection;

    /**
     * Supplied to the base builder through Builder.getSchemaHash below.
     */
    public static String SCHEMA_HASH =
            "DCB88D0F8C3A6DED9D971099D53E349B32B87018F65527B50128FFB118BC9E43";

    /**
     * Both getSchemas and Builder.build hand out this same list, so the handle and its connection
     * report identical schemas. Arrays.asList gives a fixed-size list: adding or removing entries
     * throws, though slots can still be set.
     */
    public static final List<Schema<?>> SCHEMAS = Arrays.asList(
        OrmaWordGraph_Schema.INSTANCE, 
        OrmaTalk_Schema.INSTANCE, 
        OrmaRoom_Schema.INSTANCE 
    );

    /**
     * Builder.build calls this with a connection made from the builder's defaults and SCHEMAS.
     */
    public OrmaDatabase(RxOrmaConnection connection) {
        this.connection = connection;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public List<Schema<?>> getSchemas() {
        return SCHEMAS;
    }

    /**
     * Does no work of its own beyond opening the writable database, and the returned handle is
     * dropped. SQLiteConstraintException is unchecked, so the throws clause only documents it.
     */
    public void migrate()
        throws SQLiteConstraintException {
        connection.getWritableDatabase();
    }

    @Override
    public RxOrmaConnection getConnection() {
        return connection;
    }

    public void transactionSync(Runnable task) {
        connection.transactionSync(task);
    }

    public void transactionNonExclusiveSync(Runnable task) {
        connection.transactionNonExclusiveSync(task);
    }

    /**
     * Builds a deferred Completable: nothing runs when this returns. Each subscription runs
     * transactionSync(task) again on the subscribing thread, completing when it returns or failing
     * with what it throws.
     */
    public Completable transactionAsCompletable(final Runnable task) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionSync(task);
            }
        });
    }

    /**
     * Same deferral as transactionAsCompletable, but each subscription goes through
     * transactionNonExclusiveSync instead.
     */
    public Completable transactionNonExclusiveAsCompletable(final Runnable task) {
        return Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                transactionNonExclusiveSync(task);
            }
        });
    }

    /** Deletes all the records from all the tables.  */
    public void deleteAll() {
        connection.deleteAll();
    }

    /**
     * getSchemaHash plugs SCHEMA_HASH into the base builder, and build turns the filled defaults
     * into a connection.
     */
    public static class Builder extends OrmaDatabaseBuilderBase<Builder> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        protected String getSchemaHash() {
            return SCHEMA_HASH;
        }

        public OrmaDatabase build() {
            // Each call creates a new RxOrmaConnection and a new handle around it, so two handles
            // built from one builder do not share a connection object.
            return new OrmaDatabase(new RxOrmaConnection(fillDefaults(), SCHEMAS));
        }
    }

    public OrmaWordGraph newOrmaWordGraphFromCursor(Cursor cursor) {
        // Leaves cursor positioning to the caller; the cursor is passed through unchanged, with 0
        // as the final argument.
        return OrmaWordGraph_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    public OrmaWordGraph createOrmaWordGraph(ModelFactory<OrmaWordGraph> factory) {
        return connection.createModel(OrmaWordGraph_Schema.INSTANCE, factory);
    }

    /**
     * Every call returns a fresh object, so conditions added to one relation do not appear on
     * another; the same holds for the selector, updater and deleter below.
     */
    public OrmaWordGraph_Relation relationOfOrmaWordGraph() {
        return new OrmaWordGraph_Relation(connection, OrmaWordGraph_Schema.INSTANCE);
    }

    public OrmaWordGraph_Selector selectFromOrmaWordGraph() {
        return new OrmaWordGraph_Selector(connection, OrmaWordGraph_Schema.INSTANCE);
    }

    public OrmaWordGraph_Updater updateOrmaWordGraph() {
        return new OrmaWordGraph_Updater(connection, OrmaWordGraph_Schema.INSTANCE);
    }

    public OrmaWordGraph_Deleter deleteFromOrmaWordGraph() {
        return new OrmaWordGraph_Deleter(connection, OrmaWordGraph_Schema.INSTANCE);
    }

    /**
     * Inserts an OrmaWordGraph into the database.
     */
    public long insertIntoOrmaWordGraph(OrmaWordGraph element) {
        // Builds a one-off inserter with the default arguments and runs it for this single
        // element. The long comes back from executeAndClose, and the inserter is not reused.
        return prepareInsertIntoOrmaWordGraph().executeAndClose(element);
    }

    public RxInserter<OrmaWordGraph> prepareInsertIntoOrmaWordGraph() {
        // Defaults are 0 for onConflictAlgorithm and true for withoutAutoId. For example,
        // prepareInsertIntoOrmaWordGraph(5) keeps withoutAutoId true and passes 5 through
        // unchanged.
        return prepareInsertIntoOrmaWordGraph(0, true);
    }

    public RxInserter<OrmaWordGraph> prepareInsertIntoOrmaWordGraph(
            int onConflictAlgorithm) {
        return prepareInsertIntoOrmaWordGraph(onConflictAlgorithm, true);
    }

    public RxInserter<OrmaWordGraph> prepareInsertIntoOrmaWordGraph(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        // Every synchronous prepare overload ends here, so this is the one place that picks the
        // inserter's connection and schema.
        return new RxInserter<>(connection, OrmaWordGraph_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    public Single<RxInserter<OrmaWordGraph>> prepareInsertIntoOrmaWordGraphAsSingle() {
        return prepareInsertIntoOrmaWordGraphAsSingle(0, true);
    }

    public Single<RxInserter<OrmaWordGraph>> prepareInsertIntoOrmaWordGraphAsSingle(
            final int onConflictAlgorithm) {
        return prepareInsertIntoOrmaWordGraphAsSingle(onConflictAlgorithm, true);
    }

    public Single<RxInserter<OrmaWordGraph>> prepareInsertIntoOrmaWordGraphAsSingle(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        // Inserter creation is deferred until subscription, and each subscriber gets its own new
        // RxInserter built from the captured arguments.
        return Single.fromCallable(
                new Callable<RxInserter<OrmaWordGraph>>() {
                    @Override
                    public RxInserter<OrmaWordGraph> call() throws Exception {
                        return new RxInserter<>(connection, OrmaWordGraph_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
                    }
                }
        );
    }

    public OrmaTalk newOrmaTalkFromCursor(Cursor cursor) {
        return OrmaTalk_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    public OrmaTalk createOrmaTalk(ModelFactory<OrmaTalk> factory) {
        return connection.createModel(OrmaTalk_Schema.INSTANCE, factory);
    }

    public OrmaTalk_Relation relationOfOrmaTalk() {
        return new OrmaTalk_Relation(connection, OrmaTalk_Schema.INSTANCE);
    }

    public OrmaTalk_Selector selectFromOrmaTalk() {
        return new OrmaTalk_Selector(connection, OrmaTalk_Schema.INSTANCE);
    }

    public OrmaTalk_Updater updateOrmaTalk() {
        return new OrmaTalk_Updater(connection, OrmaTalk_Schema.INSTANCE);
    }

    public OrmaTalk_Deleter deleteFromOrmaTalk() {
        return new OrmaTalk_Deleter(connection, OrmaTalk_Schema.INSTANCE);
    }

    /**
     * Inserts an OrmaTalk into the database.
     */
    public long insertIntoOrmaTalk(OrmaTalk element) {
        // Same flow as insertIntoOrmaWordGraph: a default inserter, one element, then closed.
        return prepareInsertIntoOrmaTalk().executeAndClose(element);
    }

    public RxInserter<OrmaTalk> prepareInsertIntoOrmaTalk() {
        return prepareInsertIntoOrmaTalk(0, true);
    }

    public RxInserter<OrmaTalk> prepareInsertIntoOrmaTalk(
            int onConflictAlgorithm) {
        return prepareInsertIntoOrmaTalk(onConflictAlgorithm, true);
    }

    public RxInserter<OrmaTalk> prepareInsertIntoOrmaTalk(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        return new RxInserter<>(connection, OrmaTalk_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    public Single<RxInserter<OrmaTalk>> prepareInsertIntoOrmaTalkAsSingle() {
        return prepareInsertIntoOrmaTalkAsSingle(0, true);
    }

    public Single<RxInserter<OrmaTalk>> prepareInsertIntoOrmaTalkAsSingle(
            final int onConflictAlgorithm) {
        return prepareInsertIntoOrmaTalkAsSingle(onConflictAlgorithm, true);
    }

    public Single<RxInserter<OrmaTalk>> prepareInsertIntoOrmaTalkAsSingle(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        return Single.fromCallable(
                new Callable<RxInserter<OrmaTalk>>() {
                    @Override
                    public RxInserter<OrmaTalk> call() throws Exception {
                        return new RxInserter<>(connection, OrmaTalk_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
                    }
                }
        );
    }

    public OrmaRoom newOrmaRoomFromCursor(Cursor cursor) {
        return OrmaRoom_Schema.INSTANCE.newModelFromCursor(connection, cursor, 0);
    }

    public OrmaRoom createOrmaRoom(ModelFactory<OrmaRoom> factory) {
        return connection.createModel(OrmaRoom_Schema.INSTANCE, factory);
    }

    public OrmaRoom_Relation relationOfOrmaRoom() {
        return new OrmaRoom_Relation(connection, OrmaRoom_Schema.INSTANCE);
    }

    public OrmaRoom_Selector selectFromOrmaRoom() {
        return new OrmaRoom_Selector(connection, OrmaRoom_Schema.INSTANCE);
    }

    public OrmaRoom_Updater updateOrmaRoom() {
        return new OrmaRoom_Updater(connection, OrmaRoom_Schema.INSTANCE);
    }

    public OrmaRoom_Deleter deleteFromOrmaRoom() {
        return new OrmaRoom_Deleter(connection, OrmaRoom_Schema.INSTANCE);
    }

    /**
     * Inserts an OrmaRoom into the database.
     */
    public long insertIntoOrmaRoom(OrmaRoom element) {
        // Same flow as insertIntoOrmaWordGraph, against the OrmaRoom schema.
        return prepareInsertIntoOrmaRoom().executeAndClose(element);
    }

    public RxInserter<OrmaRoom> prepareInsertIntoOrmaRoom() {
        return prepareInsertIntoOrmaRoom(0, true);
    }

    public RxInserter<OrmaRoom> prepareInsertIntoOrmaRoom(
            int onConflictAlgorithm) {
        return prepareInsertIntoOrmaRoom(onConflictAlgorithm, true);
    }

    public RxInserter<OrmaRoom> prepareInsertIntoOrmaRoom(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        return new RxInserter<>(connection, OrmaRoom_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
    }

    public Single<RxInserter<OrmaRoom>> prepareInsertIntoOrmaRoomAsSingle() {
        return prepareInsertIntoOrmaRoomAsSingle(0, true);
    }

    public Single<RxInserter<OrmaRoom>> prepareInsertIntoOrmaRoomAsSingle(
            final int onConflictAlgorithm) {
        return prepareInsertIntoOrmaRoomAsSingle(onConflictAlgorithm, true);
    }

    public Single<RxInserter<OrmaRoom>> prepareInsertIntoOrmaRoomAsSingle(
            final int onConflictAlgorithm,
            final boolean withoutAutoId) {
        // Like the other AsSingle variants, this builds a new inserter per subscription instead of
        // reusing one.
        return Single.fromCallable(
                new Callable<RxInserter<OrmaRoom>>() {
                    @Override
                    public RxInserter<OrmaRoom> call() throws Exception {
                        return new RxInserter<>(connection, OrmaRoom_Schema.INSTANCE, onConflictAlgorithm, withoutAutoId);
                    }
                }
        );
    }
}
