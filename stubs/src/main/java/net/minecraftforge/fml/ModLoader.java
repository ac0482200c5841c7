// Stand-in for Forge's mod loading (host program): builds a mod as Forge does, reads the loaded mods' lang
// files, and keeps its mixins' injectors, which the host calls at the head of their target methods.
package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ModLoader {
    private record Injector(Class<?> target, String method, Method handler) {
    }

    private static final List<Injector> INJECTORS = new ArrayList<>();

    /** Loads modClass with its mixin config, beside the other mods that are present. */
    public static void load(Class<?> modClass, String mixinConfig, String... otherMods) throws Exception {
        ModList.get().mods.add(modClass.getAnnotation(Mod.class).value());
        ModList.get().mods.addAll(Arrays.asList(otherMods));
        ClassLoader loader = modClass.getClassLoader();
        for (String mod : ModList.get().mods) {
            try (InputStream in = loader.getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                if (in != null) Component.LANG.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        try (InputStream in = loader.getResourceAsStream(mixinConfig)) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement name : config.getAsJsonArray("mixins")) {
                readMixin(loader, config.get("package").getAsString() + "." + name.getAsString());
            }
        }
        IEventBus bus = new IEventBus();
        FMLJavaModLoadingContext.begin(bus);
        modClass.getConstructor().newInstance();
        // Forge posts one RegisterEvent per registry; here a single event stands for all of them.
        bus.post(new RegisterEvent());
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
    }

    /** @Mixin is kept in the class file only, so its targets are read with ASM. */
    @SuppressWarnings("unchecked")
    private static void readMixin(ClassLoader loader, String className) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        AnnotationNode mixin = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
        List<Type> targets = (List<Type>) mixin.values.get(mixin.values.indexOf("value") + 1);
        // Every @Inject method is registered whatever its injection point; Mixin itself honours
        // the at argument.
        for (Method handler : Class.forName(className, true, loader).getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) continue;
            handler.setAccessible(true);
            for (Type target : targets) {
                for (String method : inject.method()) {
                    INJECTORS.add(new Injector(Class.forName(target.getClassName(), false, loader), method, handler));
                }
            }
        }
    }

    /** Calls the injectors of target's method with its arguments and the callback info. */
    public static void inject(Object target, String method, CallbackInfo info, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = info;
        for (Injector injector : INJECTORS) {
            // A subclass instance matches too, unlike Mixin, where the injection lives in the
            // target's own method body and is skipped when a subclass overrides it.
            if (!injector.target.isInstance(target) || !injector.method.equals(method)) continue;
            try {
                // Mixin merges the handler into the target class, so it runs on the target itself;
                // here each call gets a new instance of the mixin class.
                injector.handler.invoke(injector.handler.getDeclaringClass().getDeclaredConstructor().newInstance(), withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
