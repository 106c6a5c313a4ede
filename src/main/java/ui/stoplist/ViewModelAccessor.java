/*
 * Supplies one value on demand, chosen by kind and read from target. Kinds 0 to 11 cast target to
 * HomeActivityCompose and repeat in threes: kind mod 3 equal to 0 gives the view-model provider
 * factory, 1 the view-model store and 2 the creation extras. Any other kind casts target to
 * Pending and returns a MultiValueMap over its key infos. A target of the wrong type fails with
 * ClassCastException.
 */
package ui.stoplist;

import collection.MutableScatterMap;

import com.lannedor.transport.ui.HomeActivityCompose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import multimap.MultiValueMap;

import runtime.JoinedKey;
import runtime.KeyInfo;
import runtime.Pending;

// Kinds 0-11 supply the activity's view-model factory, store and extras; the default builds a key lookup map
public final class ViewModelAccessor implements Function0 {
    public final int kind;
    public final Object target;

    public ViewModelAccessor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((HomeActivityCompose) target).getDefaultViewModelProviderFactory();
            case 1:
                return ((HomeActivityCompose) target).getViewModelStore();
            case 2:
                return ((HomeActivityCompose) target).getDefaultViewModelCreationExtras();
            case 3:
                return ((HomeActivityCompose) target).getDefaultViewModelProviderFactory();
            case 4:
                return ((HomeActivityCompose) target).getViewModelStore();
            case 5:
                return ((HomeActivityCompose) target).getDefaultViewModelCreationExtras();
            case 6:
                return ((HomeActivityCompose) target).getDefaultViewModelProviderFactory();
            case 7:
                return ((HomeActivityCompose) target).getViewModelStore();
            case 8:
                return ((HomeActivityCompose) target).getDefaultViewModelCreationExtras();
            case 9:
                return ((HomeActivityCompose) target).getDefaultViewModelProviderFactory();
            case 10:
                return ((HomeActivityCompose) target).getViewModelStore();
            case 11:
                return ((HomeActivityCompose) target).getDefaultViewModelCreationExtras();
            default:
                {
                    ArrayList keyInfos = ((Pending) target).keyInfos;
                    int size = keyInfos.size();
                    MutableScatterMap map = new MutableScatterMap(size);
                    int count = keyInfos.size();
                    for (int i = 0; i < count; i++) {
                        KeyInfo keyInfo = (KeyInfo) keyInfos.get(i);
                        Object objectKey = keyInfo.objectKey;
                        int key = keyInfo.key;
                        // A key info with no object key is filed under its Integer key, and one
                        // with an object key goes under a JoinedKey of both. For example, infos
                        // with key 5 and object keys null and o land under 5 and JoinedKey(5, o),
                        // while two infos with key 5 and no object key are both added under 5.
                        MultiValueMap.add(map, objectKey != null ? new JoinedKey(Integer.valueOf(key), keyInfo.objectKey) : Integer.valueOf(key), keyInfo);
                    }
                    return new MultiValueMap(map);
                }
        }
    }
}
