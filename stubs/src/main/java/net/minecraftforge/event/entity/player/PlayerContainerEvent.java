// Stand-in for Forge's PlayerContainerEvent: posted when a player opens or closes a container.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerContainerEvent {
    private final Player player;

    public PlayerContainerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class Close extends PlayerContainerEvent {
        public Close(Player player) { super(player); }
    }
}
