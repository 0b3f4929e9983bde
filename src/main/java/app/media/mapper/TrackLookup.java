/*
 * Turns an argument into a type lookup result using the owner's components, with the fixed mode
 * choosing the lookup. Modes 0 and 1 turn a numeric index into a type id through the name table,
 * then look it up through the host's resolver or in the host's module. Any other mode takes a type
 * proto and asks TypeExt for its outer type using the type table.
 */
package app.media.mapper;

import alias.AliasClassifier;

import core.TypeTable;

import ext.TypeExt;

import functional.Invocable;

import ids.TypeId;

import java.util.Set;

import lookup.TypeIds;

import model.Classifier;
import model.Modules;

import names.NameTable;

import proto.TypeProto;

import scope.Components;

/**
 * Resolves what the owner's components hold for an index or a type proto;
 * {@code mode} selects which lookup is done.
 */
public final class TrackLookup implements Invocable {

    public final int mode;
    public final DelayedAction owner;

    public TrackLookup(DelayedAction owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0: {
                Components components = owner.components;
                // The argument must be a Number here, and its int value indexes the name table;
                // any other argument fails the cast.
                TypeId id = TypeIds.get((NameTable) components.nameTable, ((Number) arg).intValue());
                LiveListener host = (LiveListener) components.host;
                if (id.local) {
                    Set<?> excluded = ClassResolver.EXCLUDED;
                    return host.resolver.resolve(id, null);
                }
                return Modules.findClassifier(host.module, id);
            }
            case 1: {
                Components components = owner.components;
                TypeId id = TypeIds.get((NameTable) components.nameTable, ((Number) arg).intValue());
                // Mode 1 answers only for non-local ids, and only when the module's classifier is
                // an alias; every other case yields null.
                if (id.local) return null;
                Classifier classifier = Modules.findClassifier(((LiveListener) components.host).module, id);
                return classifier instanceof AliasClassifier ? (AliasClassifier) classifier : null;
            }
            default:
                return TypeExt.outerOf((TypeProto) arg, (TypeTable) owner.components.typeTable);
        }
    }
}
