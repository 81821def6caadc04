// Stand-in for the host platform (not part of the plug-in): the data model of an open form.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BooleanProp;

public class DataModel {
    private DynamicObject dataEntity;

    /** A new record of the type, with a pk and its boolean properties false. */
    public void createNewData(MainEntityType type) {
        dataEntity = new DynamicObject(type.getName());
        dataEntity.set("id", DataStore.newPk());
        for (BooleanProp prop : type.getProperties()) {
            dataEntity.set(prop.getName(), Boolean.FALSE);
        }
    }

    public DynamicObject getDataEntity(boolean includeEntries) {
        return dataEntity;
    }

    public void setValue(String name, Object value) {
        dataEntity.set(name, value);
    }
}
