// Stand-in for the host's naming service: the registered entities, in registration order, under their names.
package com.ur.lang.naming;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Singleton;

@Singleton
public class NamingService {
    private final Map<NamedEntity, String> names = new LinkedHashMap<>();

    /**
     * Registers the entity under its current name; an entity registered before moves to it.
     */
    public void registerNamedEntity(NamedEntity entity) {
        names.put(entity, entity.getName());
    }

    public void deregisterNamedEntity(NamedEntity entity) {
        names.remove(entity);
    }

    public void updateName(NamedEntity entity, String oldName, String newName) {
        names.replace(entity, oldName, newName);
    }

    public List<NamedEntity> getEntitiesWithName(String name) {
        return names.keySet().stream().filter(entity -> name.equals(names.get(entity))).collect(Collectors.toList());
    }

    public boolean isNameUsed(Class<?> type, String name) {
        return getEntitiesWithName(name).stream().anyMatch(type::isInstance);
    }

    /**
     * The candidate followed by _1, _2, ...: the first that no entity of the type has.
     */
    public String makeUniqueName(Class<?> type, String candidate) {
        int suffix = 1;
        while (isNameUsed(type, candidate + "_" + suffix)) {
            suffix++;
        }
        return candidate + "_" + suffix;
    }
}
