// Stand-in for Fabric API's FabricDataGenerator: counts the packs; packs here get no providers to run.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
    public int packs;

    public void createPack() {
        packs++;
    }
}
