/*
 * Singleton that sends two field-less payloads to the game server through Fabric client
 * networking; as empty records, any two instances of one type are equal, which the tests' list
 * comparison depends on.
 */
package indi.etern.musichud.client.services;

import lombok.Getter;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

public class LoginService {
    @Getter
    private static final LoginService instance = new LoginService();

    public void sendConnectMessageToServer() {
        ClientPlayNetworking.send(new ClientConnectMessage());
    }

    public void logout() {
        ClientPlayNetworking.send(new LogoutMessage());
    }

    public record ClientConnectMessage() implements class_8710 {
    }

    public record LogoutMessage() implements class_8710 {
    }
}
