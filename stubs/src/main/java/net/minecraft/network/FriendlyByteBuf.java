// Stand-in for Minecraft's FriendlyByteBuf (host program): a netty buffer with the game's write and read pairs.
package net.minecraft.network;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeInt(int value) { buf.writeInt(value); }
    public int readInt() { return buf.readInt(); }

    /**
     * Writes three ints here, while Minecraft packs the position into one long.
     */
    public void m_130064_(BlockPos pos) {
        writeInt(pos.m_123341_());
        writeInt(pos.m_123342_());
        writeInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public void m_130085_(ResourceLocation id) {
        writeUtf(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(readUtf());
    }

    public void m_130083_(Component component) {
        writeUtf(component.toJson().toString());
    }

    public Component m_130238_() {
        return Component.fromJson(JsonParser.parseString(readUtf()).getAsJsonObject());
    }

    /** An empty stack is written as a count of 0 alone. */
    public void m_130055_(ItemStack stack) {
        // Minecraft instead writes a presence flag, a registry id, a byte count and binary NBT.
        writeInt(stack.m_41619_() ? 0 : stack.getCount());
        if (!stack.m_41619_()) {
            writeUtf(stack.m_41720_().id.toString());
            writeUtf(new Gson().toJson(stack.getTag()));
        }
    }

    public ItemStack m_130267_() {
        int count = readInt();
        if (count == 0) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(readUtf())), count);
        stack.m_41751_(new Gson().fromJson(readUtf(), CompoundTag.class));
        return stack;
    }

    /**
     * The length is a plain int with no cap here, while Minecraft writes a VarInt and caps the
     * length.
     */
    private void writeUtf(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    private String readUtf() {
        return buf.readCharSequence(readInt(), StandardCharsets.UTF_8).toString();
    }
}
