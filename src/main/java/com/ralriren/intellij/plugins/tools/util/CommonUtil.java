package com.ralriren.intellij.plugins.tools.util;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiType;
import com.ralriren.intellij.plugins.tools.gui.CommonGeneratorConfigurable;
import com.ralriren.intellij.plugins.tools.model.CommonGeneratorSetting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 公共工具类
 */
public class CommonUtil {

    /**
     * Java simple type name to Thrift type name; names not listed stay as they are.
     */
    private static final Map<String, String> thriftTypes = new HashMap<String, String>(){{
        put("int", "i32"); put("Integer", "i32");
        put("short", "i16"); put("Short", "i16");
        put("long", "i64"); put("Long", "i64");
        put("byte", "byte"); put("Byte", "byte");
        put("double", "double"); put("Double", "double");
        put("float", "double"); put("Float", "double");
        put("boolean", "bool"); put("Boolean", "bool");
        put("String", "string");
        put("Date", "i64");
        put("List", "list"); put("Set", "set"); put("Map", "map");
    }};

    /**
     * The Java file the event's data context holds as its PSI file, else null.
     */
    public static PsiJavaFile getSelectedJavaFile(DataContext dataContext) {
        PsiFile psiFile = CommonDataKeys.PSI_FILE.getData(dataContext);
        return psiFile instanceof PsiJavaFile ? (PsiJavaFile) psiFile : null;
    }

    /**
     * The setting held by the project's PrjSettings service, shared by the generators and the
     * settings page.
     */
    public static CommonGeneratorSetting getProjectSettings(Project project) {
        return project.getService(CommonGeneratorConfigurable.PrjSettings.class).getState();
    }

    public static String getThriftType(String javaTypeName) {
        String thriftType = thriftTypes.get(javaTypeName);
        return thriftType != null ? thriftType : javaTypeName;
    }

    /**
     * The type arguments that are class types, in order.
     */
    public static LinkedList<PsiClassType> extractGenericTypes(PsiClassType classType) {
        LinkedList<PsiClassType> genericTypes = new LinkedList<PsiClassType>();
        for (PsiType parameter : classType.getParameters()) {
            if (parameter instanceof PsiClassType) {
                genericTypes.add((PsiClassType) parameter);
            }
        }
        return genericTypes;
    }

    /**
     * The class a class type resolves to, else null.
     */
    public static PsiClass getClass(PsiType psiType) {
        return psiType instanceof PsiClassType ? ((PsiClassType) psiType).resolve() : null;
    }
}
