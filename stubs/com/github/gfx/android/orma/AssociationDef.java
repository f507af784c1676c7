// Stand-in for the Orma runtime (com.github.gfx.android.orma), which no registry here serves:
// a column that stores another model's id; selects join that model's table.
package com.github.gfx.android.orma;

public abstract class AssociationDef<Model, AssociatedModel, AssociatedSchema extends Schema<AssociatedModel>>
        extends ColumnDef<Model, AssociatedModel> {

    public final AssociatedSchema associationSchema;

    public AssociationDef(Schema<Model> schema, String name, Class<?> type, String storageType, int flags,
            AssociatedSchema associationSchema) {
        super(schema, name, type, storageType, flags);
        this.associationSchema = associationSchema;
    }
}
