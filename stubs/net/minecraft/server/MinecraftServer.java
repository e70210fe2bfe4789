// Stand-in for the host (Minecraft): the integrated server and its one client in this process: a level, players,
// commands, item use, ticks, and the copy of the server's inventory and open menu to the client after each step.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer() {
        Minecraft.m_91087_().server = this;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public ServerLevel m_129783_() { return level; }

    public ServerPlayer player(UUID id) { return (ServerPlayer) level.m_46003_(id); }

    /** A player joins the world (no client of its own in this process). */
    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(level);
        level.m_6907_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The local player joins: the client gets its level and its twin of the player. */
    public ServerPlayer login() {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = new ServerPlayer(level);
        ClientLevel clientLevel = new ClientLevel(level);
        LocalPlayer local = new LocalPlayer(clientLevel, player);
        clientLevel.players.add(local);
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = local;
        mc.f_91072_ = new MultiPlayerGameMode();
        level.m_6907_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
        return player;
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.m_6907_().remove(player);
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    /** Runs a chat command line (without the slash); an unknown one answers with the game's error. */
    public void runCommand(ServerPlayer player, String line) {
        try {
            commands.execute(line, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237115_("command.unknown.command").m_130940_(ChatFormatting.RED));
            player.m_213846_(Component.m_237113_(line.substring(0, Math.min(e.getCursor(), line.length()))
                    + Component.m_237115_("command.context.here").getString()).m_130940_(ChatFormatting.RED));
        }
        syncClient();
    }

    /** The player uses the item in a hand: first on the client, then on the server, as the game does. */
    public void useItem(ServerPlayer player, InteractionHand hand) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            use(mc.f_91074_, mc.f_91073_, hand);
        }
        use(player, level, hand);
        syncClient();
    }

    private static void use(Player player, Level level, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        player.m_21008_(hand, result.m_19095_());
    }

    /** One tick of the server, then one of the client. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(level, TickEvent.Phase.START));
        level.tick();
        for (ServerPlayer player : List.copyOf(level.m_6907_())) {
            tickInventory(player, level);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(level, TickEvent.Phase.END));
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91074_ != null) tickInventory(mc.f_91074_, mc.f_91073_);
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        syncClient();
    }

    private static void tickInventory(Player player, Level level) {
        player.m_8119_();
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack s = inv.f_35974_.get(i);
            if (!s.m_41619_()) s.m_41720_().m_6883_(s, level, player, i, inv.f_35977_ == i);
        }
        ItemStack off = inv.f_35976_.get(0);
        if (!off.m_41619_()) off.m_41720_().m_6883_(off, level, player, 0, inv.f_35977_ == 0);
    }

    /** The server's view of the local player's items and open menu reaches the client. */
    public void syncClient() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        ServerPlayer player = player(mc.f_91074_.m_20148_());
        if (player == null) return;
        Inventory from = player.m_150109_();
        Inventory to = mc.f_91074_.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) {
            to.m_6836_(i, from.m_8020_(i).m_41777_());
        }
        to.f_35977_ = from.f_35977_;
        mc.f_91074_.m_150110_().f_35937_ = player.m_150110_().f_35937_;
        if (player.f_36096_ != null) player.f_36096_.m_38946_();
    }
}
