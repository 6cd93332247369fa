// Build helper run by build/aapt.sh: jetifies each AAR or jar it is given, in place, rewriting its
// classes and resources from the support library (android.support) to androidx, as an Android build
// does for libraries made before androidx. It runs on its own class path, target/jetifier.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetificar {

    public static void main(String[] args) throws Exception {
        // The fourth argument lets album's android.support.FILE_PROVIDER_PATHS meta-data key pass.
        Processor procesador = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String ruta : args) {
            File entrada = new File(ruta);
            File salida = new File(ruta + ".jetificado");
            procesador.transform2(Collections.singleton(new FileMapping(entrada, salida)), true, false);
            Files.move(salida.toPath(), entrada.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
