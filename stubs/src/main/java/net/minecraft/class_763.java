// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.ItemModelShaper (intermediary class_763): each
// item's model has the item's sprite (NS:item/PATH).
package net.minecraft;

public class class_763 {
    public class_1087 method_3304(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        class_1058 sprite = new class_1058(id.method_12836() + ":item/" + id.method_12832());
        return () -> sprite;
    }
}
