/*
 * Wraps a list of pairs and builds two parallel animation lists from it, so index i of startValues
 * and endValues comes from the first and second halves of element i.
 */
package animation;

import model.AnimatablePair;

import java.util.ArrayList;
import java.util.List;

public final class AnimatableValueCache {
    public final List<AnimatablePair> elements;
    public final ArrayList endValues;
    public final ArrayList startValues;

    public AnimatableValueCache(List<AnimatablePair> list) {
        this.elements = list;
        this.startValues = new ArrayList(list.size());
        this.endValues = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            this.startValues.add(((AnimatablePair) list.get(i)).first.createAnimation());
            this.endValues.add(((AnimatablePair) list.get(i)).second.createAnimation());
        }
    }
}
