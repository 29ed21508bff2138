/*
 * Turns a PSI class into a tree of ModelInfoNode objects and prints it. renderModelTree sorts each
 * instance field by its presentable type text into scalar, array, collection, other class or
 * skipped, mapping simple names through CommonUtil.getThriftType. parseDeepType recurses into
 * referenced classes, and the processedClass set shared across that recursion renders each class
 * at most once per Processer, which also stops cycles. outputThriftModel passes the finished tree
 * to an in-memory Velocity template. printContentInConsole shows any text in a console tab through
 * a fake Process whose input stream is that text.
 */
package com.ralriren.intellij.plugins.tools.core;

import com.intellij.compiler.server.BuildManager;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;
import com.ralriren.intellij.plugins.tools.model.CommonGeneratorSetting;
import com.ralriren.intellij.plugins.tools.model.FieldInfo;
import com.ralriren.intellij.plugins.tools.model.FieldType;
import com.ralriren.intellij.plugins.tools.model.ModelInfoNode;
import com.ralriren.intellij.plugins.tools.tail.CommProcessHandler;
import com.ralriren.intellij.plugins.tools.tail.TailContentExecutor;
import com.ralriren.intellij.plugins.tools.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.util.StringResourceRepository;
import org.apache.velocity.runtime.resource.util.StringResourceRepositoryImpl;

/**
 * 业务处理核心类
 *
 */
public class Processer {

    /**
     * The engine is only configured here; ve.init() runs in outputThriftModel, after the template
     * repository has been attached.
     */
    private VelocityEngine ve = null;
    public Processer(){
        ve = new VelocityEngine();
        // 因为要执行字符串的Velocity脚本，所以需要用到StringResourceLoader
        ve.setProperty("resource.loader", "string");
        ve.setProperty("string.resource.loader.class", "org.apache.velocity.runtime.resource.loader.StringResourceLoader");
        ve.setProperty("string.resource.loader.repository.class", "org.apache.velocity.runtime.resource.loader.StringResourceRepositoryImpl");
        // With a non-static repository, the string loader looks its repository up by name among
        // the engine's application attributes, so outputThriftModel must store it under
        // "ThriftGenerator", the name set on the next line.
        ve.setProperty("string.resource.loader.repository.static", "false");
        ve.setProperty("string.resource.loader.repository.name", "ThriftGenerator");
        ve.setProperty("input.encoding","UTF-8");
        ve.setProperty("output.encoding","UTF-8");
    }

    /**
     * Names are compared exactly against presentable text, so only simple names such as "Integer"
     * match, never "java.lang.Integer".
     */
    private Set<String> commonType = new HashSet<String>(){{
        add("int"); add("Integer");
        add("double");  add("Double");
        add("short");   add("Short");
        add("Long");   add("long");
        add("String");
        add("Date");
        add("byte");    add("Byte");
        add("boolean"); add("Boolean");
        add("Float"); add("float");
    }};
    private Set<String> collectionType = new HashSet<String>(){{
        add("Set"); add("Map"); add("List");
    }};
    /**
     * Prefixes matched with startsWith, so "java" also covers "javax.…" and anything else starting
     * with those letters.
     */
    private List<String> denyPackageName = new ArrayList<String>(){{
        add("java"); add("org.sun"); add("com.apache");
    }};

    /**
     * Shared by every renderModelTree call made through this instance, including recursive ones.
     */
    private Set<PsiClass> processedClass = new HashSet<PsiClass>();

    /**
     * Matches one simple type argument such as "List<Foo>"; \w+ rejects dots, wildcards and nested
     * generics, so "List<List<Foo>>" fails.
     */
    private Pattern singleEmCollection = Pattern.compile("(?<collection>\\w+)<(?<component>\\w+)>");
    /**
     * Matches two simple type arguments, e.g. "Map<String, Foo>" or "Map<String,Foo>", with at
     * most one space after the comma.
     */
    private Pattern doubleEmCollection = Pattern.compile("(?<collection>\\w+)<(?<componKey>\\w+), ?(?<componVal>\\w+)>");
    /**
     * matches() needs the whole text, so "ArrayList<Foo>" fails; "Map<String, Integer>" passes as
     * Map, <, String, comma, space, Integer, >.
     */
    private Pattern collectionPattern = Pattern.compile("(?:List|Map|Set)<\\w+,? ?\\w*>");

    public String getPureClasName(PsiType psiType){
        return null;
    }

    /**
     * 是否数组
     */
    public boolean isArray(String psiTypeName){
        // Any "[]" counts, so "int[]" and "Foo[][]" are both arrays.
        return psiTypeName.contains("[]");
    }

    /**
     * 是否集合
     */
    public boolean isCollection(String psiTypeName){
        return collectionPattern.matcher(psiTypeName).matches();
    }

    public boolean isJavaCommonType(String psiTypeName){
        return commonType.contains(psiTypeName);
    }

    /**
     * 禁止处理的类
     */
    public boolean isDenyClass(String classFullName){
        // A class with no qualified name (a type parameter) is denied, and so is any qualified
        // name containing "_", whatever its package.
        for(String p:denyPackageName){
            if(classFullName == null || classFullName.startsWith(p) || classFullName.contains("_")){
                return true;
            }
        }
        return false;
    }


    /**
     * 是否自定义类型
     */
    public boolean isSelfType(String psiTypeName){
        // For example, "Foo" is a self type and "List<Foo>" is not, but "Map<String, List<Foo>>"
        // also counts as one because collectionPattern rejects it.
        return !isArray(psiTypeName) && !isJavaCommonType(psiTypeName) && !isCollection(psiTypeName);
    }

    /**
     * Returns false without touching node when the class was already processed, and parseDeepType
     * relies on that to avoid attaching an empty node.
     */
    public boolean renderModelTree(ModelInfoNode node,PsiClass psiClass,Project project){
        if(processedClass.contains(psiClass)){
            return false;
        }
        processedClass.add(psiClass);
        node.setModelName(psiClass.getName());
        PsiField[] psiFields = psiClass.getAllFields();
        Set<String> fieldNameSet = new HashSet<String>();
        // An empty black pattern is replaced with "", which String.matches only accepts for an
        // empty name, so no field is excluded.
        CommonGeneratorSetting setting = CommonUtil.getProjectSettings(project);
        if(StringUtil.isEmpty(setting.getBlackPattern())) setting.setBlackPattern("");
        for(PsiField field:psiFields){
            // getAllFields includes inherited fields, so the first field with a given name wins;
            // the black pattern must match the whole name, and static fields are always dropped.
            if(fieldNameSet.contains(field.getName()) || field.getName().matches(setting.getBlackPattern())
                    || field.hasModifierProperty(PsiModifier.STATIC)){
                continue;
            }
            fieldNameSet.add(field.getName());

            FieldInfo fieldInfo = new FieldInfo();
            FieldType mFieldType = new FieldType();
            mFieldType.setCurrentParentPsiClass(psiClass);
            // Presentable text is the unqualified form with generics, e.g. "List<Foo>", which is
            // what the type sets and regexes expect.
            String fieldTypeName = field.getType().getPresentableText();
            mFieldType.setfPsiType(field.getType());
            // The stored comment is the doc comment's full PSI text, delimiters included, or null.
            fieldInfo.setComment(field.getDocComment()!=null?field.getDocComment().getText():null);
            fieldInfo.setFieldName(field.getName());
            fieldInfo.setFieldType(mFieldType);
            mFieldType.setTypeName(fieldTypeName);

            PsiClassType fieldClassType = null;

            // A field whose name contains "_" is skipped whatever its type.
            if(field.getName().contains("_")){
                node.addSkipedField(fieldInfo);
                continue;
            }else {
                // Only class types set fieldClassType; primitive and array fields leave it null.
                if(field.getType() instanceof PsiClassType){
                    fieldClassType = (PsiClassType)field.getType();
                }
                if (isJavaCommonType(fieldTypeName)) {
                    mFieldType.setTypeName(CommonUtil.getThriftType(fieldTypeName));
                    node.appendField(fieldInfo);
                } else if (isArray(fieldTypeName)) {
                    // For "Foo[][]" the type name becomes "Foo", and getDeepComponentType strips
                    // every dimension, so the component is "Foo" as well; "int[]" becomes the
                    // Thrift name of "int".
                    mFieldType.setTypeName(StringUtil.substringBefore(fieldTypeName,"["));
                    if(isJavaCommonType(mFieldType.getTypeName())){
                        mFieldType.setTypeName(CommonUtil.getThriftType(mFieldType.getTypeName()));
                    }
                    mFieldType.setArray(true);
                    mFieldType.setComponentTypeName(field.getType().getDeepComponentType().getPresentableText());
                    if(!isJavaCommonType(mFieldType.getComponentTypeName())){
                        if(field.getType().getDeepComponentType() instanceof PsiClassType){
                            mFieldType.setComponentClassType((PsiClassType) field.getType().getDeepComponentType());

                            this.parseDeepType(project, mFieldType);
                        }
                    }else{
                        mFieldType.setComponentTypeName(CommonUtil.getThriftType(mFieldType.getComponentTypeName()));
                    }
                    node.appendField(fieldInfo);
                } else if (isCollection(fieldTypeName)) {
                    // map<int,string> , List<string,string>
                    Matcher singleColl = singleEmCollection.matcher(fieldTypeName);
                    Matcher doubleColl = doubleEmCollection.matcher(fieldTypeName);
                    mFieldType.setCollection(true);
                    // For "List<Foo>", the collection name goes through getThriftType, and Foo,
                    // being a self type, is resolved from the single type argument and recursed
                    // into.
                    if (singleColl.matches()) {
                        mFieldType.setTypeName(CommonUtil.getThriftType(singleColl.group("collection")));
                        String componentName = singleColl.group("component");
                        mFieldType.setComponentTypeName(componentName);
                        if(isSelfType(componentName)){
                            LinkedList<PsiClassType> genericTypes = CommonUtil.extractGenericTypes(fieldClassType);
                            mFieldType.setComponentClassType(genericTypes.getFirst());
                            this.parseDeepType(project,mFieldType);
                        }else{
                            mFieldType.setComponentTypeName(CommonUtil.getThriftType(componentName));
                        }
                    } else if (doubleColl.matches()) {
                        mFieldType.setTypeName(CommonUtil.getThriftType(doubleColl.group("collection")));
                        StringBuilder componentTypeName = new StringBuilder();
                        String deepKeyName = doubleColl.group("componKey");
                        String deepValName = doubleColl.group("componVal");
                        if(isJavaCommonType(deepKeyName)){
                            componentTypeName.append(CommonUtil.getThriftType(deepKeyName));
                        }else {
                            componentTypeName.append(deepKeyName);
                        }
                        componentTypeName.append(",");
                        if(isJavaCommonType(deepValName)){
                            componentTypeName.append(CommonUtil.getThriftType(deepValName));
                        }else{
                            componentTypeName.append(deepValName);
                            LinkedList<PsiClassType> genericTypes = CommonUtil.extractGenericTypes(fieldClassType);
                            mFieldType.setComponentClassType(genericTypes.getLast());
                            this.parseDeepType(project,mFieldType);
                        }
                        mFieldType.setComponentTypeName(componentTypeName.toString());
                    }
                    node.appendField(fieldInfo);
                } else if(CommonUtil.getClass(field.getType())!=null && !isDenyClass(CommonUtil.getClass(field.getType()).getQualifiedName())){
                    mFieldType.setTypeName(fieldTypeName);
                    mFieldType.setComponentTypeName(fieldTypeName);
                    mFieldType.setComponentClassType(fieldClassType);
                    this.parseDeepType(project,mFieldType);
                    node.appendField(fieldInfo);
                } else {
                    mFieldType.setTypeName(fieldTypeName);
                    node.addSkipedField(fieldInfo);
                }
            }
        }
        return true;
    }

    /**
     * 辅助处理内部类
     */
    private void parseDeepType(Project project,FieldType mFieldType){
        // Enums, unresolved types, denied classes and classes already rendered get no nested node.
        if(mFieldType.getComponentClassType()!=null){
            PsiClass tmpClass = CommonUtil.getClass(mFieldType.getComponentClassType());
            if(tmpClass == null || isDenyClass(tmpClass.getQualifiedName())) return;
            if(tmpClass.isEnum()) return; //枚举处理
            ModelInfoNode tmpModelNode = new ModelInfoNode();
            //递归入口
            boolean res = this.renderModelTree(tmpModelNode, tmpClass, project);
            if(res){
                mFieldType.setDeepComponentNode(tmpModelNode);
            }
        }
    }

    public String outputThriftModel(final ModelInfoNode modelInfoNode){
        final String VIRTUAL_TEMPLATE_NAME = "tfModel.vm";
        // Skipped fields are listed first; each struct numbers its fields with $velocityCount,
        // which starts at 1, and marks every field optional.
        String templateContent =
                "#foreach( $skipField in $skipFields )\r\n" +
                "[Generator] Skipped: $skipField.fullName\r\n" +
                "#end\r\n" +
                "\r\n" +
                "\r\n" +
                "#foreach( $model in $list )\r\n" +
                "struct $model.modelName {\r\n" +
                "    #foreach($tfield in $model.fieldInfos)\r\n" +
                "     ${tfield.comment}\r\n"+
                "    $velocityCount: optional $tfield.tfString;\r\n" +
                "    #end\r\n"+
                "}\r\n"+
                "#end";

        // The repository is attached under the name set in the constructor before ve.init(), so
        // the string loader can find the template by name.
        StringResourceRepository repository = new StringResourceRepositoryImpl();
        repository.putStringResource(VIRTUAL_TEMPLATE_NAME,templateContent);
        ve.setApplicationAttribute("ThriftGenerator",repository);
        ve.init();
        VelocityContext context = new VelocityContext();
        List<ModelInfoNode> modelInfoNodeList = modelInfoNode.getAllDepsModels();
        // The root model is appended after its dependencies, so its struct is printed last.
        modelInfoNodeList.add(modelInfoNode);
        context.put("list",modelInfoNodeList);
        List<FieldInfo> skFieldInfoList = modelInfoNode.getAllSkipedFields();
        context.put("skipFields", skFieldInfoList );
        Template template = ve.getTemplate(VIRTUAL_TEMPLATE_NAME);

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        template.merge(context,pw);
        pw.flush();
        pw.close();
        return sw.getBuffer().toString();
    }

    public void printContentInConsole(final Project project,String thriftIdl, final String title, final AnAction current) {
        final Process process = new MyProcess(thriftIdl);
        // Output is decoded with the platform default charset, the same charset MyProcess uses
        // when it turns the text into bytes.
        final ProcessHandler osProcessHandler = new CommProcessHandler(process, title, Charset.defaultCharset()){
            @Override
            public boolean isSilentlyDestroyOnClose() {
                // Returning true lets the process be destroyed without asking when its console is
                // closed.
                return true;
            }
        };
        try {
            //OSProcessHandler do add this line, but out of sdk?
            osProcessHandler.putUserDataIfAbsent(BuildManager.ALLOW_AUTOMAKE, true);
        } catch (NoClassDefFoundError e) {
        }
        final TailContentExecutor executor = new TailContentExecutor(project, osProcessHandler,current);
        // Ties the executor's lifetime to the project, so it is disposed with the project.
        Disposer.register(project,executor);
        executor.withRerun(new Runnable() {
            @Override
            public void run() {
                // Rerun ends the current fake process, which closes its stream and releases
                // waitFor, waits up to 2000 ms, and then shows the same text again in a new
                // console.
                osProcessHandler.destroyProcess();
                osProcessHandler.waitFor(2000);
                printContentInConsole(project, thriftIdl, title, current);
            }
        });
        executor.withTitle(title);
        executor.run();
    }

    /**
     * 接入Process等函数接口
     */
    private class MyProcess extends Process {
        /**
         * Volatile because waitFor polls this flag on one thread while destroy clears it on
         * another.
         */
        protected volatile boolean running = true;
        protected ByteArrayInputStream inputStream ;
        private MyProcess(String content){
            try {
                // The whole text is held in memory and is read out once as the process's standard
                // output.
                inputStream = new ByteArrayInputStream(content.getBytes());
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        }
        @Override
        public OutputStream getOutputStream() {
            // Anything written to the process is discarded.
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {

                }
            };
        }
        @Override
        public InputStream getInputStream() {
            return inputStream;
        }
        @Override
        public InputStream getErrorStream() {
            return new InputStream() {
                @Override
                public int read() throws IOException {
                    return 0;
                }
            };
        }
        @Override
        public int waitFor() throws InterruptedException {
            // Blocks, checking once a second, until destroy clears running; the result is always
            // 0.
            while (running) {
                Thread.sleep(1000);
            }
            return 0;
        }
        @Override
        public int exitValue() {
            return 0;
        }
        @Override
        public void destroy() {
            try {
                inputStream.close();
            }catch (IOException ignore){
            }finally {
                // Cleared in finally so waitFor returns even if closing the stream throws.
                running = false;
            }
        }
    }
}
