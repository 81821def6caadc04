// Stand-in for the host platform (not part of the plug-in): the entity type of a form, here its
// name and the properties that plug-ins register at run time.
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.property.BooleanProp;

public class MainEntityType implements Cloneable {
    private final String name;
    private List<BooleanProp> properties = new ArrayList<>();

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<BooleanProp> getProperties() {
        return properties;
    }

    public void registerSimpleProperty(BooleanProp prop) {
        properties.add(prop);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MainEntityType copy = (MainEntityType) super.clone();
        copy.properties = new ArrayList<>(properties);
        return copy;
    }
}
