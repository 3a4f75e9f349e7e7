// Stand-in for Mojang's player profile.
package com.mojang.authlib;

public record GameProfile(String getName) {
}
