/*
 * Generates a Word database design document covering the tables whose names start with a given
 * prefix. It opens a small HikariCP pool against the given host, port and schema, and hands that
 * pool to the documentation executor along with the engine and table-filter settings. The pool is
 * closed once generation ends, whether it succeeds or throws.
 */
package com.rendato;

import cn.smallbun.screw.core.Configuration;
import cn.smallbun.screw.core.engine.EngineConfig;
import cn.smallbun.screw.core.engine.EngineFileType;
import cn.smallbun.screw.core.engine.EngineTemplateType;
import cn.smallbun.screw.core.execute.DocumentationExecute;
import cn.smallbun.screw.core.process.ProcessConfig;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.ArrayList;

public class BuildDoc {


    public static void builddoc(String dbIp, String port, String dbUsername, String dbPassword, String docOutputPath,String prefixTable,String serviceName) {

// 构建前缀列表（忽略大小写）
        ArrayList<String> genPrefix = new ArrayList<>();
        // Both the lower-case and upper-case forms are added, so the prefix filter holds two
        // entries; for example, "Sys" yields "sys" and "SYS".
        genPrefix.add(prefixTable.toLowerCase());
        genPrefix.add(prefixTable.toUpperCase());

// 配置 HikariCP 连接池
        HikariConfig hikariConfig = new HikariConfig();
        hikariConfig.setUsername(dbUsername);
        hikariConfig.setPassword(dbPassword);
        hikariConfig.setDriverClassName("dm.jdbc.driver.DmDriver");
        StringBuilder jdbcUrl = new StringBuilder();
        jdbcUrl.append("jdbc:dm://").append(dbIp).append(":").append(port).append("/").append(dbUsername);
        hikariConfig.setJdbcUrl(jdbcUrl.toString());
        hikariConfig.addDataSourceProperty("useInformationSchema", "true");
        // The pool stays small because a single generation run uses it and then closes it.
        hikariConfig.setMinimumIdle(2);
        hikariConfig.setMaximumPoolSize(5);
        HikariDataSource dataSource = new HikariDataSource(hikariConfig);


// 引擎配置
        EngineConfig engineConfig = EngineConfig.builder()
                .fileOutputDir(docOutputPath)
                .openOutputDir(true)
                .fileType(EngineFileType.WORD) // 也可以改成 MD/HTML
                .produceType(EngineTemplateType.freemarker)
                .fileName(serviceName)  // 指定文件名
                .build();

// 生产配置（批量处理）
        ProcessConfig processConfig = ProcessConfig.builder()
                .designatedTableName(new ArrayList<>()) // 指定名字，不模糊
                .designatedTablePrefix(genPrefix) // 生成某些前缀，按前缀模糊
                .designatedTableSuffix(new ArrayList<>()) // 后缀不模糊
                .ignoreTableName(new ArrayList<>()) // 忽略某些表名
                .ignoreTablePrefix(new ArrayList<>()) // 忽略以某些前缀开头的表
                .ignoreTableSuffix(new ArrayList<>()) // 忽略以某些后缀结尾的表
                .build();


// 核心配置
        Configuration config = Configuration.builder()
                .version("1.0.0")
                .description(serviceName+"-数据库设计文档")
                .dataSource(dataSource)
                .engineConfig(engineConfig)
                .produceConfig(processConfig)
                .build();


// 执行文档生成
        try {
            // Execution is synchronous, and the finally block runs after it returns or throws, so
            // a failed generation still releases the pool's connections.
            new DocumentationExecute(config).execute();
        } finally {
            if (dataSource != null && !dataSource.isClosed()) {
                dataSource.close();
                System.out.println("HikariCP 数据源已关闭，资源已释放");
            }
        }
    }
}
