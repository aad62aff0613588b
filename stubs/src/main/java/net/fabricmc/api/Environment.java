// Stand-in for the Fabric loader's Environment annotation; the server stand-in ignores it.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
